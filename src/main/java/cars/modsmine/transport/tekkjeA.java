package cars.modsmine.transport;

import android.app.Application;
import android.net.Uri;

import app.mods.core.ApiService;

import j.u;

public class tekkjeA extends Application {

    public static ApiService apiService;

    /**
     * Keeps only scheme, host and port of the resource address, so any path or query in it is
     * dropped.
     */
    public final void initApi(){

        String baseUrl = getString(R.string.db);
        Uri uri = Uri.parse(baseUrl);
        int port = uri.getPort();
        String host = uri.getScheme() + "://" + uri.getHost();
        if (port > -1){
            host += ":" + port;
        }

        u.b_2 retrofit = new u.b_2();
        retrofit.b(host);
        retrofit.a(j.z.a.a.f());

        apiService = retrofit.d().b(ApiService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApi();
    }

    public static ApiService getApiService(){
        return apiService;
    }
}
