/*
 * Immutable set of five inputs, name, type, verify, version and verification, set once by the
 * constructor and only read through getters afterwards.
 */
package com.live.fox.data.entity;

public class RegisterEntity {
    private String name;
    private int type;
    private String verify;
    private String version;
    private String verification;

    /**
     * Arguments are stored as given: no null or format checks happen here, and verify and
     * verification stay separate fields.
     */
    public RegisterEntity(String name, int type, String verify, String version, String verification) {
        this.name = name;
        this.type = type;
        this.verify = verify;
        this.version = version;
        this.verification = verification;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getVerify() {
        return verify;
    }

    public String getVersion() {
        return version;
    }

    public String getVerification() {
        return verification;
    }
}
