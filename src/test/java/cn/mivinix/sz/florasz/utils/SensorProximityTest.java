/*
 * Robolectric test of SensorProximity using a shadow proximity sensor. A reading of 0 reports a
 * fire, but a following non-zero reading reports a leave only when the gates set by setCycle and
 * setEventCycle allow it. stop must unregister the listener, and heard records the callbacks in
 * order.
 */
package cn.mivinix.sz.florasz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorProximityTest {
    private final StringBuilder heard = new StringBuilder();
    private ShadowSensorManager sensors;
    private Sensor proximity;

    private void read(float distance) throws InterruptedException {
        // The 5 ms pause puts each reading after the previous one in time, so a zero-length gate
        // can pass.
        Thread.sleep(5);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(proximity).setValues(new float[]{distance}).build());
    }

    @Test
    public void nearFiresOtherDistancesLeaveWithinTheTimeGates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        sensors.addSensor(proximity);
        SensorProximity sensor = new SensorProximity(context);
        sensor.start(new SensorProximity.onProximityEventListener() {
            @Override
            public void onProximityFire() {
                heard.append("fire ");
            }

            @Override
            public void onProximityLeave() {
                heard.append("leave ");
            }
        });

        read(0f);
        // Sent straight after the fire under the gates as constructed, this reading gives no
        // leave.
        read(5f);
        assertEquals("fire ", heard.toString());

        sensor.setCycle(0);
        sensor.setEventCycle(0);
        // With both gates set to 0, the far reading now reports a leave.
        read(5f);
        assertEquals("fire leave ", heard.toString());

        sensor.setEventCycle(60000);
        // A one-minute event gate drops another near reading that arrives right after the last
        // event.
        read(0f);
        assertEquals("fire leave ", heard.toString());

        sensor.stop();
        // After stop, the shadow manager has no listeners left.
        assertTrue(sensors.getListeners().isEmpty());
    }
}
