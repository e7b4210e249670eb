package com.welvodor.tunnels.models.service.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The needs model of a contract: sections of subsections, each subsection a need.
 */
@Data
public class NeedsModel implements Serializable {

	private static final long serialVersionUID = -6100460519383386640L;

	private List<Section> sections;
}
