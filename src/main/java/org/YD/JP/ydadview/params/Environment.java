/*
 * Maps a LIVE or QA environment and a domain marker to a base host URL. The environment is fixed
 * at construction, and getDomain picks the URL by comparing marker codes.
 */
package org.YD.JP.ydadview.params;

public class Environment {
	private Domain env;
	
	public Environment(Domain _env){
		env = _env;
	}
	
	public enum Domain{
		LIVE, QA;
	}
	
	public String getDomain(DomainMarker domainMarker){
		String val = null;
		
		int code = domainMarker.getCode();
		
		// A null env fails at this equals call with a NullPointerException.
		if(env.equals(Domain.LIVE)){
			if(code == DomainMarker.BOARD_DOMAIN.getCode()) val = "http://board.vendor.example";
			else if(code == DomainMarker.CS_DOMAIN.getCode()) val = "https://cs.vendor.example";
			else if(code == DomainMarker.EVENT_DOMAIN.getCode()) val = "http://event.vendor.example";
		}
		else if(env.equals(Domain.QA)){
			if(code == DomainMarker.BOARD_DOMAIN.getCode()) val = "http://board-qa.vendor.example";
			else if(code == DomainMarker.CS_DOMAIN.getCode()) val = "https://cs-qa.vendor.example";
			else if(code == DomainMarker.EVENT_DOMAIN.getCode()) val = "http://event-qa.vendor.example";
		}
		else throw new RuntimeException("Unknown environment: " + env);
		
		// A marker whose code matches no branch leaves val null, so callers can get null back.
		return val;
	}

	public static enum DomainMarker{
		BOARD_DOMAIN(1), CS_DOMAIN(2), EVENT_DOMAIN(3);
		private int code;
		
		private DomainMarker(int c) {
			code = c;
		}
		
		public int getCode() {
			return code;
		}
		
		/**
		 * Reverse lookup from a code to its marker; any key other than 1, 2 or 3 returns null.
		 */
		public static DomainMarker getName(int key) {
			return key == 1 ? BOARD_DOMAIN : key == 2 ? CS_DOMAIN : key == 3 ? EVENT_DOMAIN : null;
		}
	}
}
