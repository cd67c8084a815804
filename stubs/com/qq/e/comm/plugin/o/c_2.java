// Stand-in for the ad SDK's download settings com.qq.e.comm.plugin.o.c_2 (outside code, shrunk name): built with
// c_2.b: a(boolean) = may resume, a(int) = connect timeout ms, b(int) = read timeout ms, a() = build.
package com.qq.e.comm.plugin.o;

public class c_2 {
    public boolean resume;
    public int connectTimeout;
    public int readTimeout;

    public static class b {
        private final c_2 settings = new c_2();

        public b a(boolean resume) {
            settings.resume = resume;
            return this;
        }

        public b a(int connectTimeout) {
            settings.connectTimeout = connectTimeout;
            return this;
        }

        public b b(int readTimeout) {
            settings.readTimeout = readTimeout;
            return this;
        }

        public c_2 a() {
            return settings;
        }
    }
}
