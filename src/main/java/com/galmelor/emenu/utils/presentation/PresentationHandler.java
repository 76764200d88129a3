/*
 * Cycles through a presentation channel's slides and pushes each one to a web page as a
 * window.refreshSlide call through the KitchenServerWebInterface. refreshPresentation flattens the
 * active slides of the channel's active presentations, in position order, into one list guarded by
 * its own monitor. getSlideMessage is then called repeatedly; it sends one slide per call and
 * returns how many milliseconds to wait before the next. Running past the end reloads the list
 * from the database. An empty list shows an avatar image, a welcome message or a blank frame
 * instead.
 */
package com.galmelor.emenu.utils.presentation;

import android.text.TextUtils;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.PresentationActivity;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.Presentation;
import com.galmelor.poslib.db.beans.PresentationChannel;
import com.galmelor.poslib.db.beans.PresentationChannelPresentation;
import com.galmelor.poslib.db.beans.Slide;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.welroria.generated.PresentationChannelPresentationTableWelroRia;
import org.welroria.generated.PresentationChannelTableWelroRia;
import org.welroria.generated.SlideTableWelroRia;

public class PresentationHandler extends AbstractHandler<PresentationChannel> {

    public PresentationActivity activity;
    /**
     * Raw list of Slide objects; reads and rebuilds synchronize on the list itself.
     */
    public List slides = new ArrayList();
    /**
     * Index of the next slide to send; reset to 0 on every reload.
     */
    public int slideIndex = 0;
    /**
     * Volatile so that a change made through setDefaultText is seen by the next getSlideMessage on
     * any thread.
     */
    public volatile boolean defaultText;
    public PresentationChannel channel;

    public PresentationHandler(POSlibApp app, KitchenServerWebInterface webInterface, PresentationChannel channel) {
        // No HTML renderer is passed, since the pages come from PresentationHTMLHandler. The
        // channel is set before the refresh because loadPresentations reads it.
        super(app, null, webInterface);
        setChannel(channel);
        defaultText = PBLPreferencesUtils.isDefaultText();
        refreshPresentation();
    }

    public PresentationHandler(POSlibApp app, KitchenServerWebInterface webInterface, PresentationActivity activity, PresentationChannel channel) {
        // The activity is assigned after the first refresh, which does not use it.
        this(app, webInterface, channel);
        this.activity = activity;
    }

    @Override
    public <E extends AbstractBean> void beanChanged(E bean, UUID id) {
        // Any PresentationChannel change, whatever its id, reloads the slides and restarts at the
        // first.
        if (bean instanceof PresentationChannel) {
            refreshPresentation();
        }
    }

    @Override
    public String makeHTML(boolean local) {
        // The local argument is not consulted; only whether an activity was supplied decides which
        // page is returned.
        return activity != null ? PresentationHTMLHandler.getLocalHTML() : PresentationHTMLHandler.getServerHTML();
    }


    /**
     * Returns the display time of what was pushed, defaulting to 3000 ms for the empty and
     * wrap-around cases.
     */
    public int getSlideMessage() {
        int length, index;
        Slide slide;
        int timeout = 3000;
        synchronized (slides) {
            length = slides.size();
            if (length == 0) {
                if (defaultText) {
                    StringBuilder response = new StringBuilder();
                    String text;
                    // The avatar page needs a current location that shows its avatar and has a
                    // non-empty big avatar path; outside demo mode the path is appended to the
                    // assets URL.
                    if (app.getCurrentLocation() != null && app.getCurrentLocation().isShowAvatar() && app.getCurrentLocation().getAvatarBigPath() != null && !TextUtils.isEmpty(app.getCurrentLocation().getAvatarBigPath())) {
                        String path = app.getCurrentLocation().getAvatarBigPath();
                        Preferences prefs = Preferences.getPreferences();
                        String url = prefs.getAssetsUrl();

                        text = "<!DOCTYPE html>" +
                                "<html>" +
                                "<head>" +
                                "<meta charset='utf-8'>" +
                                "<meta name='viewport' content='width=device-width'>" +
                                "<style>" +
                                "#bg { " +
                                "position: fixed; top: 0; bottom: 0; right: 0; left: 0; margin: 0;" +
                                " width: 100%; height: 100%; background-color: #fff; background-size: contain; background-position: center; background-repeat: no-repeat; } " +
                                "#bg img {position: absolute; top: 0; left: 0; right: 0; bottom: 0; width: 100%; height: 100%; object-fit: contain; object-position: center; }" +
                                "</style>" +
                                "</head>" +
                                "<body>" +
                                "<div id='bg' style='background-image: url(" + (!PBLUtils.isDemo() ? url + path : path) + ")'></div>" +
                                "</body>" +
                                "</html>";
                    } else {
                        text = "<!DOCTYPE html>" +
                                "<html>" +
                                "<head>" +
                                "<meta charset='utf-8'>" +
                                "<meta name='viewport' content='width=device-width'>" +
                                "<style>" +
                                "#bg { " +
                                "position: fixed; top: 0; bottom: 0; right: 0; left: 0; margin: 0;" +
                                " width: 100%; height: 100%; " +
                                "background-color: #fff; background-size: cover; background-position: center; background-repeat: no-repeat; } " +
                                "#bg div.welcome {position: relative } div.welcome p {margin: 0; background: white; position: absolute; top: 50%; left: 50%; margin-right: -50%;" +
                                " font-size: 600%; transform: translate(-50%, -50%); -webkit-transform: translate(-50%, -50%) }" +
                                "</style>" +
                                "</head>" +
                                "<body>" +
                                "<div id='bg' class=welcome> <p>" + app.getString(R.string.cfd_welcome) + "</div>" +
                                "</body>" +
                                "</html>";
                    }
                    // Single quotes become double quotes so the page can sit inside the
                    // single-quoted JavaScript string passed to refreshSlide.
                    text = text.replaceAll("'", "\"");
                    if (activity != null) {
                        response.append("javascript:window.refreshSlide('").append(text).append("');");
                    } else {
                        response.append("window.refreshSlide('").append(text).append("');");
                    }
                    webInterface.refreshBean(response.toString(), null);
                } else {
                    // With default text off, the frame is cleared with an empty document.
                    webInterface.refreshBean("javascript:window.refreshSlide('')", null);
                }
                return timeout;
            }
            // The index and slide are read under the lock; slide is null once the index has run
            // past the end.
            index = slideIndex;
            slide = index < length ? (Slide) slides.get(index) : null;
        }
        // Example with three slides: calls one to three send indexes 0, 1 and 2. The fourth call
        // finds index 3, reloads, sends nothing and returns 3000. The fifth call starts again at
        // slide 0.
        if (slideIndex >= length)
            refreshPresentation();
        if (slide != null) {
            StringBuilder response = new StringBuilder();
            // Backslashes are doubled first so that the backslashes added for carriage returns and
            // newlines are not doubled again. These escapes keep the content a single-line
            // JavaScript string.
            String text = slide.getContent().replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replaceAll("'", "\"");
            // The timeout is stored in seconds, so 5 becomes 5000 ms.
            timeout = slide.getTimeout() * 1000;
            if (activity != null) {
                response.append("javascript:window.refreshSlide('").append(text).append("');");
            } else {
                response.append("window.refreshSlide('").append(text).append("');");
            }
            slideIndex++;
            webInterface.refreshBean(response.toString(), null);
        }
        return timeout;
    }

    public final List loadPresentations() {
        List list = new ArrayList();
        if (channel != null) {
            // Only active links are taken, in position order, and each presentation then gets its
            // active slides, also by position; a null channel yields an empty list.
            List<PresentationChannelPresentation> presentationChannelPresentations = PresentationChannelPresentationTableWelroRia.get(
                    "active=1 AND presentation_channel_id='" + channel.getId() + "'", "position ASC");

            for (PresentationChannelPresentation channelPresentation : presentationChannelPresentations) {
                Presentation presentation = channelPresentation.getPresentation();
                presentation.setSlides(SlideTableWelroRia.get("active=1 AND presentation_id='" + presentation.getId() + "'", "position ASC"));
                list.add(presentation);
            }
        }
        return list;
    }

    public void setChannel(PresentationChannel channel) {
        // A null argument falls back to the first active channel by ascending number.
        this.channel = channel == null ? PresentationChannelTableWelroRia.getFirst("active=1", "number ASC") : channel;
    }

    public void refreshPresentation() {
        // Clearing and refilling under the lock keeps getSlideMessage from seeing a half-built
        // list.
        synchronized (slides) {
            slides.clear();
            List list = loadPresentations();
            for (Object o : list) {
                Presentation presentation = (Presentation) o;
                slides.addAll(presentation.getSlides());
            }
        }
        slideIndex = 0;
    }

    public void setDefaultText(boolean defaultText) {
        this.defaultText = defaultText;
    }

    public PresentationChannel getChannel() {
        return channel;
    }

}
