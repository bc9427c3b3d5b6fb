package server;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in for the app's file storage (utils.ossUtil.OssManager, Config.storageUrl =
 * baseUrl + "oss/"): PUT or POST oss/&lt;key&gt; keeps the body as the object &lt;key&gt; (e.g.
 * "lsAudio/1700000000000.spx"), GET oss/&lt;key&gt; gives it back. Objects live in memory for the
 * backend's life.
 */
public class StorageApi {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private static final Map<Backend, StorageApi> BY_BACKEND = Collections.synchronizedMap(new WeakHashMap<Backend, StorageApi>());

    public static void register(Backend backend) {
        final StorageApi api = new StorageApi();
        BY_BACKEND.put(backend, api);
        backend.onPrefix("oss/", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) throws Exception {
                String key = req.path.substring("oss/".length());
                if ("PUT".equals(req.method) || "POST".equals(req.method)) {
                    api.objects.put(key, req.body);
                    return Backend.envelope(200, "ok", key);
                }
                byte[] data = api.objects.get(key);
                if (data == null) {
                    throw new Backend.Status(404, "no object oss/" + key);
                }
                return data;
            }
        });
    }

    /** The storage of that backend (for the other areas, e.g. reports that play answers). */
    public static StorageApi of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** The object stored under key (without "oss/"), or null. */
    public byte[] get(String key) {
        return key == null ? null : objects.get(key);
    }
}
