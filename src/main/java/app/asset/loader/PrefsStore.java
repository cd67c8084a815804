package app.asset.loader;

// The same store as MmkvStore, under the name some callers use.
public class PrefsStore extends MmkvStore {
}
