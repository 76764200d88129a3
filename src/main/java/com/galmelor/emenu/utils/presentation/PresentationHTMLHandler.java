/*
 * Supplies the two host pages for presentations. Each page fills the window with an empty iframe
 * and defines window.refreshSlide, which rewrites the iframe's document with the HTML it is given.
 * The server page receives commands over a WebSocket. The local page has no socket and expects the
 * app to run refreshSlide scripts itself.
 */
package com.galmelor.emenu.utils.presentation;

public class PresentationHTMLHandler {

    public static String getServerHTML() {
        // The socket port is the page's port plus 100, so a page served on 8080 connects to 8180.
        // Null characters are stripped from each message: Pong is ignored, Refresh reloads the
        // page, and anything else is evaluated as script. After every message a Ping goes out 3
        // seconds later. An error or a close schedules a reconnect in 2 seconds and reloads the
        // page.
        return "<!DOCTYPE html><html><head> <meta charset=\"utf-8\"> <meta name=\"viewport\" content=\"width=device-width\">" +
                "<script src=\"jquery-3.4.1.min.js\"></script><script>(function(){" +
                "window.refreshSlide=function (content){" +
                "iframe = document.getElementById('frame');" +
                "iframe.contentWindow.document.open();" +
                "iframe.contentWindow.document.write(content);};" +
                "var reconnectInterval, posSocket, pingTimeout;startWebSocket();" +
                "function startWebSocket(){if (posSocket){posSocket.close();}" +
                "posSocket=new WebSocket(\"ws://\" + document.location.hostname + \":\" + (parseInt(document.location.port) + 100));" +
                "posSocket.onopen=function(){console.log('websocket opened');if (posSocket.readyState==1 && posSocket.bufferedAmount==0){posSocket.send(\"Ping\");}};posSocket.onmessage=function(event){" +
                "answer=true;var str=event.data.toString().replace(/\\0/g, '');if (str==\"Pong\"){}else if (str==\"Refresh\"){posSocket.close();location.reload();}" +
                "else{eval(str);}if (pingTimeout){clearTimeout(pingTimeout);}" +
                "setTimeout(function(){posSocket.send(\"Ping\");}, 3000);" +
                "pingTimeout=setTimeout(function(){answer=false;}, 6000);};" +
                "posSocket.onerror=function(error){console.log('WebSocket Error %0', error);" +
                "setTimeout(function(){startWebSocket();console.log(\"Websocket is trying to connect\");}, 2000);" +
                "location.reload();};posSocket.onclose=function(){console.log(\"Websocket closed\");" +
                "setTimeout(function(){startWebSocket();console.log(\"Websocket is trying to connect\");}, 2000);" +
                "location.reload();};}}).call(this);" +
                "</script> </head><body style=\"margin:0px;padding:0px;overflow:hidden\">" +
                "<iframe id=\"frame\" frameborder=\"0\" style=\"position: absolute; height: 100%;width:100%; border: none\"></iframe>" +
                "</body></html>";
    }

    /**
     * jQuery is loaded from the app's bundled assets rather than from the serving host.
     */
    public static String getLocalHTML() {
        return "<!DOCTYPE html><html><head> <meta charset=\"utf-8\"> <meta name=\"viewport\" content=\"width=device-width\">" +
                "<script src=\"file:///android_asset/jquery-3.4.1.min.js\"></script><script>(function(){" +
                "window.refreshSlide=function (content){iframe = document.getElementById('frame');" +
                "iframe.contentWindow.document.open();" +
                "iframe.contentWindow.document.write(content);};}).call(this);" +
                "</script> </head><body style=\"margin:0px;padding:0px;overflow:hidden\">" +
                "<iframe id=\"frame\" frameborder=\"0\" style=\"position: absolute; height: 100%;width:100%; border: none\"></iframe>" +
                "</body></html>";
    }
}
