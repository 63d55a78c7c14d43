/*
 * Runs the purchase screen. onCreate wires both offers' images and captions to comprar, then
 * starts the billing helper and keeps the wait screen up until setup succeeds. comprar launches a
 * one-time or subscription flow, and its outcome reaches mPurchaseFinishedListener, which sets the
 * matching AppGlobal flag, hides the main screen's banner and explains the result in a dialog.
 * onActivityResult routes results through the helper. onDestroy releases the helper and nulls
 * mHelper, which each callback checks before touching the screen.
 */
package ralsalin.generico.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.utilBilling.IabHelper;
import ralsalin.genericolib.R;
import ralsalin.genericolib.databinding.ActivityVendaBinding;

/**
 * Sells the two offers: premium (one-time purchase of AppGlobal.SKU_PREMIUM) and ouro (the
 * annual subscription AppGlobal.SKU_ANUAL).
 */
public class VendaActivity extends AppCompatActivity {

    /**
     * Request code that the helper matches in handleActivityResult to recognize the answer to its
     * own pending purchase.
     */
    private static final int RC_REQUEST = 10001;

    private ActivityVendaBinding binding;
    private IabHelper mHelper;

    private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = (result, purchase) -> {
        // mHelper is null only after onDestroy, so a late result is dropped instead of touching a
        // finished screen's views.
        if (mHelper == null) return;
        // Whatever the outcome, this leaves the wait screen that comprar showed.
        exibirEspera(false);

        if (result.isSuccess()) {
            // A successful SKU matching neither offer sets no flag and shows no message, yet the
            // banner below is still hidden.
            if (purchase.getSku().equals(AppGlobal.SKU_PREMIUM)) {
                AppGlobal.getInstance().setPremium(true);
                mensagem(R.string.obrigado_compra_premium);
            } else if (purchase.getSku().equals(AppGlobal.SKU_ANUAL)) {
                AppGlobal.getInstance().setAnual(true);
                mensagem(R.string.obrigado_compra_ouro);
            }
            if (MainActivity.getInstance() != null)
                MainActivity.getInstance().esconderBanner();
        } else if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED) {
            mensagem(R.string.compra_canc_user);
        } else if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
            mensagem(R.string.item_ja_comprado);
        } else {
            mensagem(R.string.compra_canc_outros);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVendaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.remover_anuncios);

        View.OnClickListener premium = v -> comprar(AppGlobal.SKU_PREMIUM, false);
        binding.imgPremium.setOnClickListener(premium);
        binding.tvPremium1.setOnClickListener(premium);

        View.OnClickListener ouro = v -> comprar(AppGlobal.SKU_ANUAL, true);
        binding.imgOuro.setOnClickListener(ouro);
        binding.tvOuro1.setOnClickListener(ouro);

        // The offers stay hidden until the store answers, and for good if billing is unavailable.
        exibirEspera(true);
        mHelper = new IabHelper(this, AppGlobal.getInstance().getMyCodigo());
        mHelper.startSetup(result -> {
            if (mHelper == null) return;
            if (result.isSuccess())
                exibirEspera(false);
            else
                mensagem(getString(R.string.prob_ini_iabhelp) + " " + result);
        });
    }

    private void comprar(String sku, boolean assinatura) {
        // Only the one-time premium is refused when already owned; the subscription path goes
        // straight to the store.
        if (!assinatura && AppGlobal.getInstance().getPremium()) {
            mensagem(R.string.premium_ja_comprado);
            return;
        }

        // With IabHelper as shown, the purchase listener runs before the launch call returns, so
        // the wait screen set here is lifted again within this same call.
        exibirEspera(true);
        if (assinatura)
            mHelper.launchSubscriptionPurchaseFlow(this, sku, RC_REQUEST, mPurchaseFinishedListener, "");
        else
            mHelper.launchPurchaseFlow(this, sku, RC_REQUEST, mPurchaseFinishedListener, "");
    }

    /**
     * The two panels are always in opposite states: true shows only the wait screen, false only
     * the main one.
     */
    private void exibirEspera(boolean espera) {
        binding.screenWait.setVisibility(espera ? View.VISIBLE : View.GONE);
        binding.screenMain.setVisibility(espera ? View.GONE : View.VISIBLE);
    }

    private void mensagem(int resId) {
        mensagem(getString(resId));
    }

    private void mensagem(String texto) {
        new AlertDialog.Builder(this)
                .setMessage(texto)
                .setNeutralButton("OK", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the helper does not claim (another request code, or no pending purchase) fall
        // through to the default handling.
        if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the helper's pending listener and then nulling mHelper turns any later billing
        // callback into a no-op.
        if (mHelper != null)
            mHelper.disposeWhenFinished();
        mHelper = null;
    }
}
