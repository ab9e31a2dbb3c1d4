/* Stand-in for the event-console client library "eif": sends each event line over TCP to the
   ServerLocation and ServerPort of its config file (KEY=value lines). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>

static char host[256] = "";
static char port[16] = "5529";

static void trim(char *s)
{
    char *e = s + strlen(s);
    while (e > s && (e[-1] == '\n' || e[-1] == '\r' || e[-1] == ' ' || e[-1] == '\t'))
        *--e = '\0';
}

static void readConfig(const char *file)
{
    char line[512];
    FILE *f = fopen(file, "r");
    if (f == NULL)
        return;
    while (fgets(line, sizeof line, f) != NULL) {
        char *eq = strchr(line, '=');
        if (line[0] == '#' || eq == NULL)
            continue;
        *eq++ = '\0';
        trim(line);
        trim(eq);
        if (strcmp(line, "ServerLocation") == 0)
            snprintf(host, sizeof host, "%s", eq);
        else if (strcmp(line, "ServerPort") == 0)
            snprintf(port, sizeof port, "%s", eq);
    }
    fclose(f);
}

/* sends text, each line of it an event, over one connection; 0 when sent */
static int sendText(const char *text, size_t len)
{
    struct addrinfo hints, *res, *ai;
    int fd = -1, rc = -1;

    memset(&hints, 0, sizeof hints);
    hints.ai_socktype = SOCK_STREAM;
    if (host[0] == '\0' || getaddrinfo(host, port, &hints, &res) != 0)
        return -1;
    for (ai = res; ai != NULL && fd < 0; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
            close(fd);
            fd = -1;
        }
    }
    freeaddrinfo(res);
    if (fd < 0)
        return -1;
    if (write(fd, text, len) == (ssize_t) len
        && (len == 0 || text[len - 1] == '\n' || write(fd, "\n", 1) == 1))
        rc = 0;
    close(fd);
    return rc;
}

static int sendString(JNIEnv *env, jstring event)
{
    const char *text;
    int rc;

    if (event == NULL)
        return -1;
    text = (*env)->GetStringUTFChars(env, event, NULL);
    rc = sendText(text, strlen(text));
    (*env)->ReleaseStringUTFChars(env, event, text);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_syrerio_xtela_core_framework_tec_TECForwarder_startUpEIF
    (JNIEnv *env, jclass cls, jstring configFile, jstring serverName, jint session)
{
    const char *s;

    if (serverName != NULL) {
        s = (*env)->GetStringUTFChars(env, serverName, NULL);
        if (s[0] != '@')
            snprintf(host, sizeof host, "%s", s);
        (*env)->ReleaseStringUTFChars(env, serverName, s);
    }
    if (configFile != NULL) {
        s = (*env)->GetStringUTFChars(env, configFile, NULL);
        readConfig(s);
        (*env)->ReleaseStringUTFChars(env, configFile, s);
    }
    return host[0] == '\0' ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_syrerio_xtela_core_framework_tec_TECForwarder_sendTECEvent
    (JNIEnv *env, jclass cls, jstring event)
{
    return sendString(env, event);
}

JNIEXPORT jint JNICALL Java_com_syrerio_xtela_core_framework_tec_TECForwarder_sendMultpleCRTECEvents
    (JNIEnv *env, jclass cls, jstring events)
{
    return sendString(env, events);
}

JNIEXPORT jint JNICALL Java_com_syrerio_xtela_core_framework_tec_TECForwarder_closeUpEIF
    (JNIEnv *env, jclass cls)
{
    host[0] = '\0';
    return 0;
}
