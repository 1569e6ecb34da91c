package sdk.core.base.api.service.types;

/** The battery-level service. */
public interface BatteryService {

    int getBatteryLevel();
}
