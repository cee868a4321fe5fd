// Stand-in for com.google.firebase.ktx.Firebase (Firebase core KTX): the receiver of the Kotlin
// accessors of each Firebase product.
package com.google.firebase.ktx

object Firebase
