/*
 * A serializable type that declares no fields or members at all.
 */
package com.ixreno.www.bean

import java.io.Serializable

class TiktokBean : Serializable
