/*
 * Holds the identifying fields common to web view requests: game, market, device identifiers,
 * server, environment domain and view type. The fields are public, and WebViewParams assigns them
 * directly.
 */
package org.YD.JP.ydadview.params;

public class CommonParams {
	public String gameId;
	public String market;
	public String uuid;
	public String device;
	public String server;
	/**
	 * Selects the LIVE or QA host set.
	 */
	public Environment.Domain env;
	public String viewType;
	
	public String getGameId() {
		return gameId;
	}
	
	public String getMarket(){
		return market;
	}
	
	public String getUuid(){
		return uuid;
	}
	
	public String getDevice(){
		return device;
	}
	
	public String getServer(){
		return server;
	}
	
	public Environment.Domain getEnv(){
		return env;
	}
	
	public String getViewType(){
		return viewType;
	}
}
