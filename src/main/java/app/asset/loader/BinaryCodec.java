package app.asset.loader;

// The Base64 codec under the name DeviceIdManager uses.
public class BinaryCodec extends Base642 {
}
