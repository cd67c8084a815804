// Stand-in for the ad SDK's com.qq.e.comm.plugin.encoding.EncodingConstants (outside code; charset.EncodingConstants
// callers pointed here): the charset the SDK writes and reads text in.
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class EncodingConstants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
