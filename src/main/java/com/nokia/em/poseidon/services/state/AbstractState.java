package com.nokia.em.poseidon.services.state;

/**
   AbstractState base class for state implementation
 */

public abstract class AbstractState implements ApplicationState {
	private static final String	prefix	= "";

	// State stuff
	private String				name;
	private long				version;
	private ApplicationState.Status	status;
	private CompatibilityMode	mode;
	private StateExtra extra;
        
	/**
	   Constructor for default status (current)
	 */
	public AbstractState() {
		this(ApplicationState.Status.CURRENT, CompatibilityMode.FULLY_COMPATIBLE, null, -1);
	}

	/**
	   Constructor for given status
	   @param status the state
	 */
	public AbstractState(ApplicationState.Status status) {
                this.status = status;
		this.mode = CompatibilityMode.FULLY_COMPATIBLE;
	}

	/**
	   Constructor for given status, with a name
	   @param status the state
	   @param name name
	 */
	public AbstractState(ApplicationState.Status status, String name, long version) {
		this(status);
		this.name = name;
		this.version = version;
		this.mode = CompatibilityMode.FULLY_COMPATIBLE;
                
	}

	/**
	   Constructor for given status and mode, with a name
	   @param status the state
	   @param mode mode
	   @param name name
	 */
	public AbstractState(ApplicationState.Status status, CompatibilityMode mode, String name, long version) {
		this(status);
		this.mode = mode;
		this.name = name;
		this.version = version;
	}
	
	public AbstractState(ApplicationState.Status status, CompatibilityMode mode, String name, long version, StateExtra extra) {
		this(status);
		this.mode = mode;
		this.name = name;
		this.version = version;
        this.extra = extra;
	}
        
	/**
	   Accessors for state name, version, status and mode
	 */
	public String getName() { return this.name; }
        public long getVersion() { return this.version; }
	public ApplicationState.Status getStatus() { return this.status; }

	public CompatibilityMode getMode() { return this.mode; }
	public CompatibilityMode getCompatibilityMode() { return this.mode; }

	public void setMode(CompatibilityMode mode) {
		this.mode = mode;
	}

	public ApplicationState.Scope getScope() {
		if (getStatus().equals(ApplicationState.Status.CURRENT) || getStatus().equals(ApplicationState.Status.ERROR)) {
			return ApplicationState.Scope.ALL;
		}
		return ApplicationState.Scope.LISTENERS;
	}

	/**
	   String representation of state
	 */

	public String toString() {
		return getClass().getSimpleName() + prefix + this.getName() + "," + getStatus() + "," + getScope() + "," + getVersion() + ")";
	}
        public void setExtra(StateExtra extra){
          this.extra = extra;
        }
        public StateExtra getExtra(){
          return this.extra;
        }
}
