/*
 * A checked exception with no members of its own beyond its serial version.
 */
package com.welvodor.tunnels.adhesion.exception;

public class TunnelAdhesionException extends Exception {
	private static final long serialVersionUID = 3364428643162651566L;
}
