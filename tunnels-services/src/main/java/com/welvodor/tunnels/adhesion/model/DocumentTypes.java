/*
 * Maps document codes to readable labels and back. Lookups go by description through a static map
 * built once. Codes are resolved with typeOf, and extractBenefeciary reads the part of a
 * social-security certificate code that follows its prefix.
 */
package com.welvodor.tunnels.adhesion.model;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

import java.util.HashMap;
import java.util.Map;

public enum DocumentTypes {
    ITE_ADH_ATTSECU("Attestation de sÃ©curitÃ© sociale"),
    ITE_ADH_BA("Bulletin d'adhÃ©sion"),
    ITE_ADH_PPI("PiÃ¨ce d'identitÃ©"),
    ITE_ADH_RIB_REMBOURSEMENT("RelevÃ© d'IdentitÃ© Bancaire Remboursement"),
    ITE_ADH_RIB_PRELEVEMENT("RelevÃ© d'IdentitÃ© Bancaire PrÃ©lÃ¨vement"),
    ITE_ADH_BSL("Bulletin de salaire"),
    ITE_ADH_MSEPA("Mandat de prÃ©lÃ¨vement SEPA"),
    ITE_ADH_BSL_1("1er Bulletin de salaire"),
    ITE_ADH_BSL_2("2Ã¨me Bulletin de salaire"),
    ITE_ADH_BSL_3("3Ã¨me Bulletin de salaire"),
    ITE_ADH_RETRAITE("Dernier titre de pension de retaite"),
    PIECE_CCT("Contrat de travail"),
    /**
     * Jackson maps unrecognised values to OTHER only when its
     * read-unknown-enum-using-default-value feature is enabled.
     */
    @JsonEnumDefaultValue
    OTHER("Autre");

    private String description;

    DocumentTypes(String description) {
        this.description = description;
    }

    public String description() {
        return this.description;
    }

    /**
     * Keyed by description, so two constants sharing a label would leave only the later one
     * reachable.
     */
    private static final Map<String, DocumentTypes> documentsMap = new HashMap<>();

    static {
        for (DocumentTypes type : values()) {
            documentsMap.put(type.description(), type);
        }
    }

    /**
     * Needs an exact label match; for example "Autre" gives OTHER, and any other string throws.
     */
    public static DocumentTypes fromDescription(String description) {
        DocumentTypes value = documentsMap.get(description);
        if (value != null) {
            return value;
        } else {
            throw new IllegalArgumentException("Unrecognized description : " + description);
        }
    }

    /**
     * For example, "ITE_ADH_ATTSECU_X" gives ITE_ADH_ATTSECU. Any other code must equal a constant
     * name exactly, or valueOf throws.
     */
    public static DocumentTypes typeOf(String documentCode) {
        if (documentCode.startsWith(ITE_ADH_ATTSECU.name() + "_")) {
            return ITE_ADH_ATTSECU;
        } else {
            return valueOf(documentCode);
        }
    }

    /**
     * For example, "ITE_ADH_ATTSECU_X" gives "X". A code without the prefix, the bare constant
     * name included, gives null.
     */
    public static String extractBenefeciary(String documentCode) {
        if (documentCode.startsWith(ITE_ADH_ATTSECU.name() + "_")) {
            return documentCode.substring((ITE_ADH_ATTSECU.name() + "_").length());
        } else {
            return null;
        }
    }

}
