/*
 * Wraps one signed-attestation string passed to the constructor, with no accessor.
 */
package com.renbenix.cashile.model;

public class SignedAttestation {
    private String signedAttestation;

    public SignedAttestation(String signedAttestation) {
        this.signedAttestation = signedAttestation;
    }
}
