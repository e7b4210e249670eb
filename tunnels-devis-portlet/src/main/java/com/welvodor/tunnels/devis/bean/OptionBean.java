package com.welvodor.tunnels.devis.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * An option (pack or renfort) that may be added to an offer at the third step of the quote tunnel.
 */
@Data
public class OptionBean implements Serializable {

	private static final long serialVersionUID = 5571845186522011309L;

	private String code;
	private String name;
	private String description;
	private List<String> contents;
	private double price;
	private int order;
	private String color;
	private boolean family;
	private int garantiePrimeITT;
	private int garantiePrimePermanente;
}
