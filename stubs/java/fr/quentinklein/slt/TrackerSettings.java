// Stand-in for fr.quentinklein.slt.TrackerSettings (SimpleLocationTracker, not served): which providers to use and how often.
package fr.quentinklein.slt;

public class TrackerSettings {
    boolean useGPS = true;
    boolean useNetwork = true;
    boolean usePassive = true;
    long timeBetweenUpdates = 5 * 60 * 1000;
    float metersBetweenUpdates = 100;

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    public TrackerSettings setTimeBetweenUpdates(long millis) {
        this.timeBetweenUpdates = millis;
        return this;
    }

    public TrackerSettings setMetersBetweenUpdates(float meters) {
        this.metersBetweenUpdates = meters;
        return this;
    }
}
