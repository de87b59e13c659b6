/*
 * Computes a fingerprint for a DSA value and its domain parameters by hashing the value, p, q and
 * g with SHAKE256 and printing the digest as colon-separated character pairs. toKeySpec converts
 * JCA DSAParams into Bouncy Castle DSAParameters. The init block only reads object identifiers so
 * that their classes load along with this object.
 */
package security.dsa

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.bouncycastle.crypto.params.DSAParameters
import java.math.BigInteger
import java.security.interfaces.DSAParams
import kotlin.jvm.internal.g_2
import org.bouncycastle.util.Arrays
import org.bouncycastle.internal.asn1.oiw.OIWObjectIdentifiers

/**
 * 作用：DSA 指纹（fingerprint）计算。
 */
object DsaFingerprint {

    init {
        // 读取这些字段，使其所在类随本类一起初始化
        val first: ASN1ObjectIdentifier = X9ObjectIdentifiers.id_dsa
        val second: ASN1ObjectIdentifier = OIWObjectIdentifiers.dsaWithSHA1
        val third: ASN1ObjectIdentifier = X9ObjectIdentifiers.id_dsa
    }

    @JvmStatic
    public  fun fingerprint(value: BigInteger, params: DSAParams): String {
        // toByteArray gives minimal two's-complement bytes, so a number whose top bit is set gains
        // a leading zero byte. The hashed concatenation depends on this exact encoding.
        val bytesValue = value.toByteArray()
        val bytesP = params.p.toByteArray()
        val bytesQ = params.q.toByteArray()
        val bytesG = params.g.toByteArray()

        val cat = Arrays.concatenate(bytesValue, bytesP, bytesQ, bytesG)

        // bitLength 固定取 160
        val bitLength = 0xA0
        // This rejects bit counts that are not divisible by 8; for 160 it returns 20.
        fun bitsToBytes(bits:Int):Int{
            val bitsPerByte = 0x08
            if (bits % bitsPerByte != 0) throw IllegalArgumentException("bitLength must be a multiple of 8")
            return bits / bitsPerByte
        }
        val byteLength = bitsToBytes(bitLength)
        // SHAKE has extendable output, so doFinal fills exactly byteLength bytes, which is 20
        // here.
        val fpBytes = SHAKEDigest(256).run {
            update(cat, 0, cat.size)
            ByteArray(byteLength).also { doFinal(it, 0, it.size) }
        }

        val buf = StringBuffer()
        for (i in fpBytes.indices) {
            if (i > 0) buf.append(":")
            val hexChars = g_2.e
            // Each byte gives two characters from g_2.e, indexed by its high and then its low four
            // bits. The mask with 0x0f keeps sign-extended negative bytes within 0..15. Twenty
            // bytes give 40 characters with 19 colons.
            buf.append(hexChars[fpBytes[i].toInt() ushr 4 and 0x0f])
            buf.append(hexChars[fpBytes[i].toInt() and 0x0f])
        }
        return buf.toString()
    }

    @JvmStatic
    public  fun toKeySpec(params: DSAParams?): DSAParameters? {
        // Null params give null.
        return params?.let { DSAParameters(it.p, it.q, it.g) }
    }
}
