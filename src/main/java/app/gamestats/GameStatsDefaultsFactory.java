/*
 * Supplies the GameStatsFragment built by GameStatsModule.provideDefaults, which takes no inputs.
 * Because the factory holds no state, create() hands out one shared INSTANCE rather than a new
 * object.
 */
package app.gamestats;

import app.di2.Factory;
import app.di2.Preconditions;

public final class GameStatsDefaultsFactory implements Factory<GameStatsFragment> {
  private static final GameStatsDefaultsFactory INSTANCE = new GameStatsDefaultsFactory();

  @Override
  public GameStatsFragment get() {
    return provideDefaults();
  }

  public static GameStatsDefaultsFactory create() {
    return INSTANCE;
  }

  public static GameStatsFragment provideDefaults() {
    return Preconditions.checkNotNullWithMessage(GameStatsModule.provideDefaults(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
