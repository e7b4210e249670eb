package com.welvodor.tunnels.devis.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A need of the prospect, as the second step of the quote tunnel shows it: mapped from a subsection
 * of the models service, with the answer the prospect gave.
 */
@Data
@NoArgsConstructor
public class ProspectNeed implements Serializable {

	private static final long serialVersionUID = 7794203717325453117L;

	private String code;

	private String question;

	private String description;

	/** The subsection type, e.g. "sante" or "prevoyance". */
	private String category;

	/** Reference of the need this one is an option of; empty for a need of its own. */
	private String option;

	/** Web flag: whether the need is meant for the web site; null when the model has none. */
	private Boolean show;

	/** 1 shown, -1 shown with a missing answer, 0 not shown yet. */
	private int showOnUI;

	private boolean checked;

	private String selectedValue;

	private List<Selection> options;

	public boolean isShow() {
		return Boolean.TRUE.equals(show);
	}

	public boolean isOption() {
		return option != null && !option.isEmpty();
	}

	/**
	 * Checks the selection labelled label, or, when no selection has that label, the one holding
	 * value; every other selection is unchecked.
	 */
	public void setCheckedOptionByLabel(String label, String value) {
		boolean byLabel = options.stream().anyMatch(selection -> label.equals(selection.getLabel()));
		options.forEach(selection -> selection.setChecked(
				byLabel ? label.equals(selection.getLabel()) : value.equals(selection.getValue())));
	}

	/**
	 * One possible answer to a need.
	 */
	@Data
	@NoArgsConstructor
	public static class Selection implements Serializable {

		private static final long serialVersionUID = -2950460372398858426L;

		private String label;

		private String value;

		private String code;

		private boolean checked;

		public Selection(String label, String value, String code) {
			this.label = label;
			this.value = value;
			this.code = code;
		}
	}
}
