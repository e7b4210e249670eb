package com.welvodor.tunnels.models.service.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Section implements Serializable {

	private static final long serialVersionUID = 1859960113981010245L;

	private List<SubSection> subSections;

	/**
	 * A need: its type ("sante" or "prevoyance"), its web flag, and the reference of the need it
	 * is an option of.
	 */
	@Data
	public static class SubSection implements Serializable {

		private static final long serialVersionUID = -1146066306425713788L;

		private String code;

		private String label;

		private String description;

		private String type;

		private String reference;

		private Boolean web;

		private List<Field> fields;

		@Data
		public static class Field implements Serializable {

			private static final long serialVersionUID = 3411385062394961893L;

			private String label;

			private String value;

			private String code;
		}
	}
}
