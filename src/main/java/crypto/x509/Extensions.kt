/*
 * Wraps a sequence of ExtensionItem entries as an ASN.1 object whose primitive form is a DER
 * sequence fixed at construction. The constructors turn raw elements into ExtensionItem values and
 * either reuse the input's encoding or rebuild it. Equality, hashing and toString build on those
 * items, and the hash is cached after its first computation.
 */
package crypto.x509

import asn1.Asn1Choice
import asn1.Asn1Encodable
import asn1.Asn1Object
import asn1.Asn1Primitive
import asn1.Asn1Sequence
import asn1.Asn1Set
import asn1.DerSequence
import converters.ConfiguredConverter
import converters.DefaultConverter
import kotlin.jvm.internal.m_2
import naming.ExtensionConverter

class Extensions : Asn1Object, Asn1Choice {
    private val extensionsObject: DerSequence
    private val extensions: Array<ExtensionItem?>
    private var hashCalculated = false
    private var hashValue = 0

    /**
     * base constructor - build from an ASN.1 sequence.
     */
    constructor(sequence: Asn1Sequence) : this(DEFAULT_CONTEXT, sequence)

    /**
     * Elements are converted in order, so slot i holds sequence element i, and a null element
     * stays null.
     */
    constructor(converter: ExtensionConverter, sequence: Asn1Sequence) {
        this.converter = converter
        extensions = arrayOfNulls(sequence.size())
        // the original encoding is reused only when every element already was an ExtensionItem
        var shouldUseOriginal = true
        val iterator = sequence.objects()
        var index = 0
        while (iterator.hasMoreElements()) {
            val element = iterator.nextElement()
            val ext = if (element is ExtensionItem)
                element
            else if (element != null)
                ExtensionItem(Asn1Set.getInstance(element))
            else
                null
            // This is a reference check, so any element that had to be wrapped forces the DER
            // sequence to be rebuilt from the converted items.
            if (ext !== element) shouldUseOriginal = false
            extensions[index++] = ext
        }
        extensionsObject = if (shouldUseOriginal) sequence.toDerObject() as DerSequence else DerSequence(extensions)
    }

    /**
     * Shares the source's item array and encoding by reference instead of copying them; only the
     * converter differs.
     */
    constructor(converter: ConfiguredConverter, extensions: Extensions) {
        this.converter = converter
        this.extensions = extensions.extensions
        extensionsObject = extensions.extensionsObject
    }

    override fun toPrimitive(): Asn1Primitive {
        return extensionsObject
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Extensions && other !is Asn1Sequence) {
            return false
        }
        // Matching encodings return true at once. Otherwise the other object is reparsed as
        // Extensions and compared with ExtensionConverter.areEqual, and any exception there counts
        // as not equal.
        if (extensionsObject.asn1Equals((other as Asn1Encodable).toPrimitive()))
            return true
        return try {
            ExtensionConverter.areEqual(this, Extensions(Asn1Sequence.getInstance((other as Asn1Encodable).toPrimitive())))
        } catch (ex: Exception) {
            false
        }
    }

    // XOR of the hashes of every type and canonical value, computed once
    override fun hashCode(): Int {
        // Items holding several values add every type/value pair to the hash, while single-valued
        // items add only their first pair.
        if (hashCalculated) {
            return hashValue
        }
        hashCalculated = true
        converter.let {
            var hash = 0
            val extensions = extensions.clone()
                for (index in extensions.indices){
                   val item = extensions[index]!!
                    if (item.values.elements.size > 1){
                        val arrays = item.typesAndValues()
                        for (i in arrays.indices){
                            // XOR ignores order, so pairs (a,b) then (c,d) hash the same as (c,d)
                            // then (a,b).
                            hash = hash xor arrays[i].type.hashCode() xor m_2.k(arrays[i].value).hashCode()
                        }
                    }else{
                        hash = hash xor item.first().type.hashCode() xor m_2.k(extensions[index]!!.first().value).hashCode()
                    }
                }
            hashValue = hash
            return hash
        }
    }

    /**
     * Both non-delegating constructors assign it, and toString formats through it.
     */
    private val converter: ExtensionConverter


    companion object {
        val DEFAULT_CONTEXT: DefaultConverter = DefaultConverter.INSTANCE
    }

    override fun toString(): String {
        return converter.format(this)
    }
}
