/*
 * Interface that returns an untyped, nullable result for an algorithm name and a Provider.
 */
package crypto

import java.security.Provider

interface KeyAgreementProvider {
    fun createKeyAgreement(algorithm: String?, provider: Provider?): Any?
}
