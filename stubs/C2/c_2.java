// Stand-in for OneSignal's log levels (the push SDK is not rebuilt).
package C2;

public enum c_2 {
    /**
     * Only VERBOSE exists here, while OneSignal's LogLevel also has NONE, FATAL, ERROR, WARN, INFO
     * and DEBUG.
     */
    VERBOSE
}
