/*
 * Implements BatteryService by returning DeviceInfo's battery level unchanged, so its range is
 * whatever DeviceInfo reports.
 */
package sdk.core.impl.provider;

import com.channel.DeviceInfo;

import sdk.core.base.api.service.types.BatteryService;

public class BatteryServiceProvider implements BatteryService {

    @Override
    public int getBatteryLevel() {
        return DeviceInfo.getBatteryLevel();
    }
}
