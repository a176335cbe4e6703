(ns rksm.system-files.jar.File
  "The functions that rksm.system_files_2.jar.File calls for its overrides. A path names a jar and
  an entry in it, as in jar: URLs: <jar path>!/<entry path>; <jar path>!/ is the jar's root.
  Overrides without a function here fall back to java.io.File on that path."
  (:require [clojure.string :as str])
  (:import (java.net URI)
           (java.util.jar JarFile)))

(defn- -init
  "Returns [[superclass path] [jar path, entry path]]; the entry path has no leading or trailing
  slash and is \"\" for the root."
  ([path]
   (let [[jar entry] (str/split path #"!(?=/|$)" 2)]
     (-init jar (or entry ""))))
  ([jar entry]
   (let [entry (str/replace entry #"^/+|/+$" "")]
     [[(str jar "!/" entry)] [jar entry]])))

(defn- root? [this] (= "" (second (.paths this))))

(defn- jar-exists? [this] (.isFile (java.io.File. ^String (first (.paths this)))))

(defn- -getJar [this] (JarFile. ^String (first (.paths this))))

(defn- -getJarEntry [this]
  (when (jar-exists? this)
    (with-open [jar (-getJar this)]
      (.getJarEntry jar (second (.paths this))))))

(defn- -exists [this]
  (boolean (if (root? this) (jar-exists? this) (-getJarEntry this))))

(defn- -isDirectory [this]
  (boolean (if (root? this) (jar-exists? this) (some-> (-getJarEntry this) .isDirectory))))

(defn- -isFile [this]
  (boolean (some-> (-getJarEntry this) .isDirectory not)))

(defn- -length [this]
  (if-let [entry (-getJarEntry this)] (.getSize entry) 0))

(defn- -lastModified [this]
  (if-let [entry (-getJarEntry this)] (.getTime entry) 0))

(defn- child-names
  "The names of the entries directly under the directory this, or nil when this is no directory."
  [this]
  (when (-isDirectory this)
    (let [[_ entry] (.paths this)
          prefix (if (root? this) "" (str entry "/"))]
      (with-open [jar (-getJar this)]
        (->> (enumeration-seq (.entries jar))
             (map #(.getName %))
             (filter #(and (str/starts-with? % prefix) (not= % prefix)))
             (map #(first (str/split (subs % (count prefix)) #"/")))
             distinct
             doall)))))

(defn- child [this name]
  (let [[jar entry] (.paths this)]
    (rksm.system_files_2.jar.File. ^String jar (str entry "/" name))))

(defn- -list
  ([this]
   (some->> (child-names this) (into-array String)))
  ([this name-filter]
   (some->> (child-names this) (filter #(.accept name-filter this %)) (into-array String))))

(defn- -listFiles
  ([this]
   (some->> (child-names this) (map #(child this %)) (into-array java.io.File)))
  ([this file-filter]
   (some->> (-listFiles this)
            (filter #(if (instance? java.io.FileFilter file-filter)
                       (.accept ^java.io.FileFilter file-filter %)
                       (.accept ^java.io.FilenameFilter file-filter this (.getName %))))
            (into-array java.io.File))))

(defn- -getParentFile [this]
  (let [[jar entry] (.paths this)]
    (if (root? this)
      (.getParentFile (java.io.File. ^String jar))
      (rksm.system_files_2.jar.File. ^String jar (str/replace entry #"/?[^/]*$" "")))))

(defn- jar-url-body [this]
  (let [[jar entry] (.paths this)]
    (str "file:" (.getAbsolutePath (java.io.File. ^String jar)) "!/" entry)))

(defn- -getJarURLString [this] (str "jar:" (jar-url-body this)))

(defn- -toURI [this] (URI. "jar" (jar-url-body this) nil))

(defn- -toURL [this] (.toURL (-toURI this)))
