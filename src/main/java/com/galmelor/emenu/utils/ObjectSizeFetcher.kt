/*
 * Measures how many bytes an object takes under Java serialization. getBytes catches IOException,
 * including NotSerializableException for objects that cannot be serialized, returns 0 in that case
 * and closes both streams in finally. sizeOf lets the exception propagate, and flushes and closes
 * the stream before reading the byte count.
 */
package com.galmelor.emenu.utils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

fun Any.getBytes(): Int {
    // Serialize data into byte array
    val baos = ByteArrayOutputStream()
    var oos: ObjectOutputStream? = null
    try {
        oos = ObjectOutputStream(baos)
        oos!!.writeObject(this)
        return baos.toByteArray().size
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        if (oos != null) try {
            oos!!.close()
        } catch (ignored: IOException) {
        }
        try {
            baos.close()
        } catch (ignored: IOException) {
        }
    }
    return 0
}

@Throws(IOException::class)
fun Any.sizeOf(): Int {
    val baos = ByteArrayOutputStream()
    val oos = ObjectOutputStream(baos)
    oos.writeObject(this)
    oos.flush()
    oos.close()
    return baos.toByteArray().size
}
