package ralsalin.generico.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ralsalin.generico.constants.Constantes;
import ralsalin.generico.databinding.ActivityUrlBinding;
import ralsalin.generico.util.Arquivo;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Developer screen: the FCM token (to copy) and the server addresses MainActivity applies at
 * start. What is in the address fields is stored on leaving, for the next start.
 */
public class UrlActivity extends AppCompatActivity {

    private ActivityUrlBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUrlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvToken.setText("Token FCM");
        binding.tvUrl.setText("URL base");
        binding.tvUrlTudo.setText("URL tudo");

        binding.edtToken.setText(FirebaseInstanceId.getInstance().getToken());
        binding.edtUrl.setText(Constantes.URL_BASE);
        binding.edtUrlTudo.setText((String) Arquivo.obterPreference(this, "ServerUrlTudo", ""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Arquivo.gravarPreference(this, "url_base", binding.edtUrl.getText().toString());
        Arquivo.gravarPreference(this, "ServerUrlTudo", binding.edtUrlTudo.getText().toString());
    }
}
