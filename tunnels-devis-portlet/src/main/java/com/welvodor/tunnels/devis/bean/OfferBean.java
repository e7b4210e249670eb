package com.welvodor.tunnels.devis.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * An offer shown at the third step of the quote tunnel, with its price for the prospect.
 */
@Data
public class OfferBean implements Serializable {

	private static final long serialVersionUID = -1207394436011569716L;

	private String code;
	private String name;
	private String description;
	private List<String> details;
	private double price;
	private int order;
	private boolean recommanded;
	private boolean displayLevel;
	private int hospitalisationLevel;
	private int soinsCourantsLevel;
	private int soinsDentairesLevel;
	private int soinsOptiquesLevel;
	private int garantieITT;
	private int garantieSport;
	private int garantieDeces;
	private int garantieSalaire;
}
