/*
 * Holds a contract number with a map of needs keyed by string, built through Lombok's builder,
 * with accessors, equals and hashCode from @Data.
 */
package com.welvodor.tunnels.offer.service.model;

import java.io.Serializable;
import java.util.Map;

import lombok.Builder;
import lombok.Data;

@Builder 
@Data
public class ProspectNeeds implements Serializable {
	private static final long serialVersionUID = -4133097819325776200L;
	
	private String contractNumber;
	private Map<String,Integer> needs;

}
