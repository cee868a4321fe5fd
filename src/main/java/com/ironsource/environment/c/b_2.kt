/*
 * Builds a JSON token object from a copied key list through i_2.a, then passes its "md" object to
 * b_2.a from another package and stores the result back under "md".
 */
package com.ironsource.environment.c

import com.ironsource.environment.i_2
import org.json.JSONException
import org.json.JSONObject

class b_2 {

    private val mTokenKeyList = ArrayList(a_2().a)

    init {
        i_2()
    }

    @Throws(JSONException::class)
    fun a(): JSONObject {
        val tokenObj = i_2.a(mTokenKeyList)

        val superSecretMD5Metadata = com.ironsource.environment.b.b_2.a(tokenObj.optJSONObject("md"))
        // A null result leaves the original "md" value in place.
        superSecretMD5Metadata?.let { tokenObj.put("md", it) }

        return tokenObj
    }
}
