/*
 * Declares an interface with no methods, so implementing it requires no operations.
 */
package com.welvodor.tunnels.adhesion.service;

public interface TunnelAdhesionBusinessService {
		
}
