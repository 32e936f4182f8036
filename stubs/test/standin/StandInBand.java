// Stand-in for the L28T Bluetooth band (a device): answers the app's GATT calls through Robolectric's Bluetooth shadows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the L28T band (a Bluetooth device, not rebuilt here), put in place through
 * Robolectric's shadows of BluetoothAdapter, BluetoothDevice and BluetoothGatt. It advertises its
 * name once a second to whoever scans, accepts GATT connections with service ...6006 (write
 * ...8001, notify ...8002 with descriptor 2902), and answers each command written to 8001 with a
 * notification on 8002, as the band does: packet 6e 01 cmd data.. 8f; the reply sets the top bit
 * of cmd. 0x12 (user info) and 0x15 (set time) answer status 0; 0x1b (sport info) answers the
 * step count it holds in four bytes, low byte first.
 */
public class StandInBand {
	public static final UUID SERVICE = UUID.fromString("00006006-0000-1000-8000-00805f9b34fb");
	public static final UUID WRITE = UUID.fromString("00008001-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY = UUID.fromString("00008002-0000-1000-8000-00805f9b34fb");
	public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public final String name;
	public final String address;
	private volatile long steps;
	/** every command written to the band, as hex */
	public final List<String> received = new ArrayList<String>();
	/** the time last set with 0x15: year, month, day, hour, minute, second */
	public int[] time;

	private final Handler air = new Handler(Looper.getMainLooper());
	private final BluetoothDevice device;

	private StandInBand(String name, String address, long steps) {
		this.name = name;
		this.address = address;
		this.steps = steps;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		ShadowBluetoothDevice shadow = shadowOf(device);
		shadow.setName(name);
		shadow.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
			public void onNewGattConnection(BluetoothGatt gatt) {
				attach(gatt);
			}
		});
		advertise(adapter);
	}

	/** puts a band in reach, holding the given step count */
	public static StandInBand install(String name, String address, long steps) {
		return new StandInBand(name, address, steps);
	}

	public void setSteps(long steps) {
		this.steps = steps;
	}

	private void advertise(final BluetoothAdapter adapter) {
		air.postDelayed(new Runnable() {
			public void run() {
				for (BluetoothAdapter.LeScanCallback scan : new ArrayList<BluetoothAdapter.LeScanCallback>(
						shadowOf(adapter).getLeScanCallbacks())) {
					scan.onLeScan(device, -60, new byte[0]);
				}
				air.postDelayed(this, 1000);
			}
		}, 1000);
	}

	private void attach(final BluetoothGatt gatt) {
		final ShadowBluetoothGatt shadow = shadowOf(gatt);
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		notify.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(write);
		service.addCharacteristic(notify);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(notify);
		final BluetoothGattCallback app = shadow.getGattCallback();
		final boolean[] notifying = { false };
		shadow.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
				// the stack reports connection changes later, and not at all once the app closed the gatt
				air.post(new Runnable() {
					public void run() {
						if (!shadow.isClosed()) {
							app.onConnectionStateChange(g, status, newState);
						}
					}
				});
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
				if (CONFIG.equals(d.getUuid())) {
					notifying[0] = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				}
				app.onDescriptorWrite(g, d, status);
			}

			@Override
			@SuppressWarnings("deprecation")
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				final byte[] reply = WRITE.equals(c.getUuid()) ? answer(c.getValue()) : null;
				app.onCharacteristicWrite(g, c, status);
				if (reply != null && notifying[0]) {
					air.post(new Runnable() {
						public void run() {
							if (!shadow.isClosed()) {
								notify.setValue(reply);
								app.onCharacteristicChanged(gatt, notify);
							}
						}
					});
				}
			}
		});
		air.post(new Runnable() {
			public void run() {
				if (!shadow.isClosed()) {
					shadow.notifyConnection(address);
				}
			}
		});
	}

	/** the band's reply to one command, or null for what it does not know */
	private byte[] answer(byte[] cmd) {
		if (cmd == null) {
			return null;
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : cmd) {
			hex.append(String.format("%02x", b & 0xff));
		}
		synchronized (received) {
			received.add(hex.toString());
		}
		if (cmd.length < 4 || (cmd[0] & 0xff) != 0x6e || (cmd[cmd.length - 1] & 0xff) != 0x8f) {
			return null;
		}
		int op = cmd[2] & 0xff;
		switch (op) {
		case 0x12:
			return new byte[] { 0x6e, 0x01, (byte) 0x92, 0x00, (byte) 0x8f };
		case 0x15:
			if (cmd.length >= 11) {
				time = new int[] { (cmd[3] & 0xff) | (cmd[4] & 0xff) << 8, cmd[5], cmd[6], cmd[7], cmd[8], cmd[9] };
			}
			return new byte[] { 0x6e, 0x01, (byte) 0x95, 0x00, (byte) 0x8f };
		case 0x1b:
			long n = steps;
			return new byte[] { 0x6e, 0x01, (byte) 0x9b, (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24),
					(byte) 0x8f };
		default:
			return null;
		}
	}
}
