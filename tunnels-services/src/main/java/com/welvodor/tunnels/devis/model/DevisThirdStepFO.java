package com.welvodor.tunnels.devis.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Informations renseignées par l'utilisateur en troisième étape du tunnel devis.
 */
@Data
public class DevisThirdStepFO implements Serializable {

    /** Version de la classe. */
    private static final long serialVersionUID = 1595026971954212353L;

    private String offer;
    /**
     * Keyed by user choice, each value being one option code.
     */
    private Map<String, Integer> optionsCodeByUserChoice;
    private List<String> renforts;

}
