/*
 * Wraps the Android proximity sensor and turns raw readings into near and away callbacks. start
 * stores the caller's listener and registers the inner sensor listener, and stop clears the
 * listener and unregisters. Each reading passes two time gates, mCycle for samples and mEventCycle
 * for events, using the shared lastUpdate and lastEvent stamps. A reading of exactly 0 calls
 * onProximityFire, and any other value calls onProximityLeave.
 */
package cn.mivinix.sz.florasz.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class SensorProximity {
    private static final String INTERFACE_NAME = "Proximity"; //$NON-NLS-1$
    public static final String EVENT_ONPROXIMITYCHANGED = "onProximityChanged"; //$NON-NLS-1$

    private final Context mContext;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;

    /**
     * Sampling rate passed to registerListener; nothing in this class changes it.
     */
    private int mRate = SensorManager.SENSOR_DELAY_NORMAL;
    private int mCycle = 100;
    private int mEventCycle = 100;
    private float mAccuracy = 0.0f;
    private onProximityEventListener proximityEventListener;

    /**
     * -1 means no reading has been accepted yet, so the first reading always passes its gate.
     */
    private long lastUpdate = -1;
    private long lastEvent = -1;

    public interface onProximityEventListener{
        void onProximityFire();

        void onProximityLeave();

    }

    private final SensorEventListener mSensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged( SensorEvent event ) {
            if( event.sensor.getType() == Sensor.TYPE_PROXIMITY ) {
                // Both gates use a strict greater-than: with mCycle 100, readings at 0, 50 and 150
                // ms pass at 0, are dropped at 50 and pass at 150, and one exactly 100 ms later is
                // dropped.
                long curTime = System.currentTimeMillis();
                // only allow one update every mCycle ms
                if( ( lastUpdate == -1 ) || ( ( curTime - lastUpdate ) > mCycle ) ) {
                    // Set before the event gate, so a sample dropped by mEventCycle still restarts
                    // the mCycle window.
                    lastUpdate = curTime;
                    float[] values = event.values;

                    // only allow one event every mEventCycle ms
                    if( ( lastEvent == -1 ) || ( ( curTime - lastEvent ) > mEventCycle ) ) {
                        if( values != null ) {
                            // Set only when values exist, so the event window restarts only on
                            // readings that could fire a callback.
                            lastEvent = curTime;

                            if( proximityEventListener != null ) {
                                // Exact comparison: a small nonzero distance still counts as
                                // leaving.
                                if( values[0] == 0f ) {
                                    // a distance of 0 means an object is near
                                    proximityEventListener.onProximityFire();
                                } else {
                                    proximityEventListener.onProximityLeave();
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged( Sensor sensor, int accuracy ) {
            // nop
        }
    };

    /**
     * Builds a separate instance that shares no timing or listener state with this one.
     */
    public SensorProximity getNewInterface( Context context ) {
        return new SensorProximity( context );
    }

    public SensorProximity( Context context ) {
        mContext = context;
        mSensorManager = (SensorManager)mContext.getSystemService( Context.SENSOR_SERVICE );
        // Null when the device has no proximity sensor; isReady tests this.
        mSensor = mSensorManager.getDefaultSensor( Sensor.TYPE_PROXIMITY );
    }

    /**
     * Sampling sensors within a fixed period.
     * 
     * @param millisecond
     */
    public void setCycle( int millisecond ) {
        mCycle = millisecond;
    }

    /**
     * @return the cycle
     */
    public int getCycle() {
        return mCycle;
    }

    /**
     * Minimum period between two fired events.
     * 
     * @param millisecond
     */
    public void setEventCycle( int millisecond ) {
        mEventCycle = millisecond;
    }

    /**
     * @return the event cycle
     */
    public int getEventCycle() {
        return mEventCycle;
    }

    /**
     * Stores the absolute value as accuracy.
     * 
     * @param value
     *            accuracy value
     */
    public void setAccuracy( float value ) {
        mAccuracy = Math.abs( value );
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    /**
     * Tells if the device supports the proximity sensor.
     * 
     * @return true if a proximity sensor is available
     */
    public boolean isReady() {
        return mSensor != null;
    }

    /*
     * start watching proximity sensor
     */
    public void start( onProximityEventListener listener ) {
        // Stored even without a sensor, but then no readings arrive, so it is never called.
        proximityEventListener = listener;
        if( isReady() ) {
            mSensorManager.registerListener( mSensorListener, mSensor, mRate );
        } else {
            Log.w( INTERFACE_NAME, "Proximity sensor is not found." );
        }
    }

    public void stop() {
        // Cleared before unregistering, so a reading that still arrives is dropped by the null
        // check; the timing stamps are not reset, so a quick restart can skip its first reading.
        proximityEventListener = null;
        if( isReady() ) {
            mSensorManager.unregisterListener( mSensorListener );
        }
    }
}
