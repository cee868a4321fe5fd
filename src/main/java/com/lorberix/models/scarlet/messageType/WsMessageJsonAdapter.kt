/*
 * Decodes and encodes WsMessage by delegating to a Moshi polymorphic adapter, which picks the
 * subtype from the string under the "message" key. Seven subtypes are registered in a derived
 * Moshi with an ObjectJsonAdapter around their single instance, so decoding returns that instance.
 * The other four subtypes use whatever adapters the passed Moshi supplies.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dev.zacsweers.moshix.sealed.runtime.internal.ObjectJsonAdapter
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@Suppress("CheckResult", "UNCHECKED_CAST")
class WsMessageJsonAdapter(moshi: Moshi) : JsonAdapter<WsMessage>() {
  /**
   * The factory's create returns an untyped adapter, hence the cast. A "message" label that
   * matches none registered here makes the polymorphic adapter throw instead of returning a value.
   */
  @OptIn(ExperimentalStdlibApi::class)
  private val runtimeAdapter: JsonAdapter<WsMessage> =
    PolymorphicJsonAdapterFactory.of(WsMessage::class.java, "message")
    
        .withSubtype(GameInfo::class.java, "GAME.INFO")
        
        .withSubtype(RoundStart::class.java, "ROUND.START")
        
        .withSubtype(RoundCalculated::class.java, "ROUND.CALCULATED")
        
        .withSubtype(GameResults::class.java, "GAME.RESULTS")
        
        .withSubtype(GameEnd::class.java, "GAME.END")
        
        .withSubtype(GameClose::class.java, "GAME.CLOSE")
        
        .withSubtype(GameStart::class.java, "GAME.START")
        
        .withSubtype(RoundInfo::class.java, "ROUND.INFO")
        
        .withSubtype(GamePrepare::class.java, "GAME.PREPARE")
        
        .withSubtype(NoGame::class.java, "MESSAGE.NO_GAME")
        
        .withSubtype(UserNotSubscribe::class.java, "MESSAGE.USER_NOT_SUBSCRIBE")
        
  .create(WsMessage::class.java, emptySet(), moshi.newBuilder()
    
      .add(typeOf<GameEnd>().javaType, ObjectJsonAdapter(GameEnd))
      
      .add(typeOf<GameClose>().javaType, ObjectJsonAdapter(GameClose))
      
      .add(typeOf<GameStart>().javaType, ObjectJsonAdapter(GameStart))
      
      .add(typeOf<RoundInfo>().javaType, ObjectJsonAdapter(RoundInfo))
      
      .add(typeOf<GamePrepare>().javaType, ObjectJsonAdapter(GamePrepare))
      
      .add(typeOf<NoGame>().javaType, ObjectJsonAdapter(NoGame))
      
      .add(typeOf<UserNotSubscribe>().javaType, ObjectJsonAdapter(UserNotSubscribe))
      
    .build()) as JsonAdapter<WsMessage>

  /**
   * Both directions delegate to runtimeAdapter. On write it adds the subtype's label under
   * "message" next to the subtype's own fields.
   */
  override fun fromJson(reader: JsonReader): WsMessage? = runtimeAdapter.fromJson(reader)

  override fun toJson(writer: JsonWriter, value: WsMessage?): Unit = runtimeAdapter.toJson(writer,
      value)
}
