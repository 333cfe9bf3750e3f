/*
 * Encrypts and decrypts UTF-8 text with AES. The key is the MD5 digest of the key string, which
 * always gives a 128-bit key. Ciphertext is exchanged as Base64 without line breaks. decrypt
 * throws on invalid Base64 and can throw for a wrong key.
 */
package com.velreno.write.common.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtil {
    private fun keySpec(key: String) =
        SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.toByteArray(Charsets.UTF_8)), "AES")

    fun encrypt(key: String, content: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key))
        return Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decrypt(key: String, content: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key))
        return String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), Charsets.UTF_8)
    }
}
