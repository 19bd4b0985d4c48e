/*
 * Declares an empty class with no members or behavior.
 */
package app.branorio.footzone.data.crawler.net

class Company
