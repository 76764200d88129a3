/*
 * Collects a signature and sends it. onCreateView builds, in code, a vertical layout with a
 * SignatureView filling the height and an OK button below it. OK serialises the view's strokes
 * with toJson and posts an rpcActionSendSignature carrying OrderModel's transaction id to the
 * rpcManager queue, but only when at least one stroke exists. SignatureView records each touch
 * twice: as a Path for drawing and as integer coordinates for sending.
 */
package com.fenvevo.merchant.ui.Fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvevo.merchant.Models.OrderModel;
import com.fenvevo.merchant.Network.rpcActions.emv.rpcActionSendSignature;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cardholder signs on the screen (chip and signature cards); the strokes go to the back end
 * with the transaction (send_signature).
 */
public class SignatureFragment extends CheckoutFragment {

    private SignatureView mSignatureView;

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        mSignatureView = new SignatureView(getContext());
        // Height 0 with weight 1 gives the drawing area all the height the button leaves.
        layout.addView(mSignatureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(getContext());
        done.setText(R.string.sumup_btn_ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stroke the tap does nothing at all, so an empty signature is never sent.
                if (!mSignatureView.isEmpty()) {
                    rpcManager.Instance().postAction(new rpcActionSendSignature(
                            OrderModel.Instance().getTransactionId(), mSignatureView.toJson()));
                }
            }
        });
        layout.addView(done);
        return layout;
    }

    /** Draws the strokes and keeps their points: {"width", "height", "strokes": [[x, y, x, y, ...], ...]}. */
    static class SignatureView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        /**
         * One inner array per ACTION_DOWN; mStroke is the latest of them and stays null until the
         * first touch.
         */
        private final JSONArray mStrokes = new JSONArray();
        private JSONArray mStroke;

        SignatureView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            // 4 dp in pixels: on a screen with density 2.0 the line is 8 px wide.
            mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            mPaint.setColor(0xFF000000);
        }

        boolean isEmpty() {
            return mStrokes.length() == 0;
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // Width and height are the view's pixel size at the moment of sending, which is
                // the space the stroke coordinates live in.
                json.put("width", getWidth()).put("height", getHeight()).put("strokes", mStrokes);
            } catch (JSONException e) {
                // put only throws for a null name, which these literal names never are, so the
                // checked exception is wrapped as unchecked.
                throw new IllegalStateException(e);
            }
            return json;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // moveTo starts a new subpath, so separate strokes are not joined by a line.
                    mPath.moveTo(x, y);
                    mStroke = new JSONArray();
                    mStrokes.put(mStroke);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mPath.lineTo(x, y);
                    break;
                // Other actions, ACTION_UP among them, leave the path alone but still reach the
                // point recording below.
                default:
                    break;
            }
            if (mStroke != null) {
                // Every event after the first touch adds its rounded point to the current stroke;
                // DOWN at (10.4, 20.6), MOVE at (15, 25) and UP at (15, 25) give [10, 21, 15, 25,
                // 15, 25].
                mStroke.put(Math.round(x)).put(Math.round(y));
            }
            invalidate();
            // Returning true for ACTION_DOWN is what makes the view receive the rest of the
            // gesture.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
