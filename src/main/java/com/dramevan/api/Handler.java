package com.dramevan.api;

public abstract class Handler {
	
	/**
	 * enable() runs here, before subclass field initializers and constructor bodies.
	 */
	public Handler() {
		enable();
	}
	
	/**
	 * Fired when the handler is loading
	 */
	public abstract void enable();

	/**
	 * Fired when the handler is unloading
	 */
	public abstract void disable();

}
