// Stand-in for the Firebase ktx entry point (no server here).
package com.google.firebase.ktx

object Firebase
