/*
 * Holds a quote's number, contract number, title code and dates kept as strings, plus a free map
 * of values entered in the tunnel. Lombok generates the accessors, the builder and the
 * constructors.
 */
package com.welvodor.tunnels.ws.devis.service.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A quote's data: its number once created, the contract and the data entered in the tunnel.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DevisData implements Serializable {

	private static final long serialVersionUID = -3436693584011470227L;

	private String number;

	private String wynureContractNumber;

	private String codeTitre;

	private String adhesionDate;

	private String spouseBirthdate;

	private String child1Birthdate;

	private String child2Birthdate;

	private String child3Birthdate;

	private Map<String, String> enteredData;

	public void setDataEntry(String key, String value) {
		// The builder and the no-arg constructor can leave the map null, so it is created on the
		// first entry. Putting a key again overwrites its earlier value.
		if (enteredData == null) {
			enteredData = new HashMap<>();
		}
		enteredData.put(key, value);
	}
}
