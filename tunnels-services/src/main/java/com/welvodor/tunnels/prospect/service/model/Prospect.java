package com.welvodor.tunnels.prospect.service.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A prospect of the prospect service; the service gives each new one its BPU.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Prospect implements Serializable {

	private static final long serialVersionUID = 3350848911366402839L;

	private String bpu;

	private String birthDate;

	private String civility;

	private String firstName;

	private String lastName;

	private String email;

	private String mobile;

	private String zipCode;
}
