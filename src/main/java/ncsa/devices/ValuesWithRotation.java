package ncsa.devices;

/**
 * Values of a device that include a rotation.
 */
public interface ValuesWithRotation {
}
