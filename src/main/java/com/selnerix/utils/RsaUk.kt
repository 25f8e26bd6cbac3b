package com.selnerix.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts passwords for the backend, which holds the private half of this key.
 */
object RsaUk {
    const val publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNtUnc84Gl4lKVDdjmXr7yHx0j+mQw9rvKdBcBFdttPzZJtta+6LqAIB9zFNXYq64JefDCmueOzaTLiPjKD79TexRRDRLfDVGk2WnhF6MXSjIxz8H2YQtOVIL+GKLw3tK4uHoqYbCvw/kFwt6xaxxn8762MxpbnVogUK9alFP0sQIDAQAB"

    /** RSA with PKCS#1 padding; the result is Base64 text. */
    fun encrypt(text: String, key: String): String {
        val spec = X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
