package app.asset.loader;

public class CachePathConfig {
    // prefix of the fallback manifest meta-data names (ManifestConfig.withPrefix); none is set
    public static String basePath = "";
}
