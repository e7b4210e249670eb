package com.welvodor.tunnels.devis.exception;

/**
 * Exception d'un tunnel devis
 */
public class TunnelDevisException extends Exception {

    /** Version de la classe. */
	private static final long serialVersionUID = 3364428643162651566L;

}
