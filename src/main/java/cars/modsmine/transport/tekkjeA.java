/*
 * Builds one Retrofit client for ApiService when the process starts and keeps it in a static field
 * that any code can read through getApiService. The base URL comes from a string resource cut down
 * to scheme, host and optional port. Gson parses responses, and callbacks run on the main thread.
 */
package cars.modsmine.transport;

import android.app.Application;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import app.mods.core.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class tekkjeA extends Application {

    /**
     * Set in onCreate before any activity is created, so readers get null only if they run before
     * Application.onCreate.
     */
    public static ApiService apiService;

    public final void initApi(){

        String baseUrl = getString(R.string.db);
        Uri uri = Uri.parse(baseUrl);
        int port = uri.getPort();
        String host = uri.getScheme() + "://" + uri.getHost();
        if (port > -1){
            host += ":" + port;
        }

        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.baseUrl(host);
        retrofit.addConverterFactory(GsonConverterFactory.create());
        // Without this executor, asynchronous callbacks would not be guaranteed to run on the UI
        // thread that activities need for view updates.
        retrofit.callbackExecutor(ContextCompat.getMainExecutor(this));

        apiService = retrofit.build().create(ApiService.class);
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
